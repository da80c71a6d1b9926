#!/usr/bin/env python3
"""Resolve the closure of the Android (AAR + jar) roots in android-deps.txt as Gradle would (highest
requested version wins, 'force' wins over all), from POMs Maven downloads, into android-deps.lock:
one 'g:a:v:type[:test]' a line, read by tools/android-prep.py. Google POMs name AARs without
<type>aar</type>, so Maven cannot resolve them transitively. Run it only when roots change.
Roots: 'g:a:v [test]' | 'force g:a:v' | 'exclude g:a'."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if re.match(r'(alpha|a\d|beta|b\d|rc|cr|m\d|dev|snapshot)', q) else 1
            out.append((rank, 0, q))
    return out

def pom_path(g, a, v): return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
missing = set()
pending = set()

def fetch(coords):
    coords = [c for c in coords if c not in missing and not os.path.exists(pom_path(*c))]
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in coords)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                f'<artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'], capture_output=True, text=True)
    for c in coords:
        if not os.path.exists(pom_path(*c)): missing.add(c)

cache = {}
def load(g, a, v):
    """-> dict(packaging, deps=[(g,a,ver,scope,optional,excl)], props, dm)"""
    k = (g, a, v)
    if k in cache: return cache[k]
    if k in missing: return None
    if not os.path.exists(pom_path(g, a, v)): pending.add(k); return None
    root = ET.parse(pom_path(g, a, v)).getroot()
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    props, dm = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pp = load(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'))
        if pp is None and (t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version')) in pending: return None
        if pp: props.update(pp['props']); dm.update(pp['dm'])
    pe = root.find(NS + 'properties')
    if pe is not None:
        for e in pe: props[e.tag.replace(NS, '')] = (e.text or '').strip()
    props.update({'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': g, 'project.artifactId': a})
    def interp(s):
        for _ in range(5): s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = root.find(f'{NS}dependencyManagement/{NS}dependencies')
    if dme is not None:
        for d in dme.findall(NS + 'dependency'):
            dg, da, dv = interp(t(d, 'groupId')), interp(t(d, 'artifactId')), interp(t(d, 'version'))
            if t(d, 'scope') == 'import':
                b = load(dg, da, dv)
                if b is None and (dg, da, dv) in pending: return None
                if b: dm.update(b['dm'])
            else: dm[(dg, da)] = dv
    deps = []
    de = root.find(f'{NS}dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da = interp(t(d, 'groupId')), interp(t(d, 'artifactId'))
            dv = interp(t(d, 'version')) or dm.get((dg, da), '')
            excl = {(interp(t(x, 'groupId')), interp(t(x, 'artifactId'))) for x in d.findall(f'{NS}exclusions/{NS}exclusion')}
            deps.append((dg, da, dv, t(d, 'scope') or 'compile', t(d, 'optional') == 'true', excl))
    r = {'packaging': t(root, 'packaging') or 'jar', 'deps': deps, 'props': props, 'dm': dm}
    cache[k] = r
    return r

def norm(v):  # Maven ranges: [1.2.3] -> 1.2.3 ; [a,b) -> lower bound ; otherwise as is
    m = re.match(r'^[\[(]\s*([^,\])]*)\s*(,.*)?[\])]$', v)
    return m.group(1) if m and m.group(1) else v

roots, forced, excluded = [], {}, set()
for line in open(os.path.join(ROOT, 'android-deps.txt')):
    line = line.split('#')[0].split()
    if not line: continue
    if line[0] == 'force': g, a, v = line[1].split(':'); forced[(g, a)] = v
    elif line[0] == 'exclude': excluded.add(tuple(line[1].split(':')))
    else:
        g, a, v = line[0].split(':'); roots.append((g, a, v, line[1] if len(line) > 1 else 'compile'))

requested = {}
for g, a, v, s in roots: requested.setdefault((g, a), set()).add(v)
sel = lambda ga: forced.get(ga) or max(requested[ga], key=vkey)
while True:
    before = {ga: sel(ga) for ga in requested}
    scope = {}
    stack = [((g, a), s, frozenset()) for g, a, v, s in roots]
    seen = set()
    while stack:
        ga, s, excl = stack.pop()
        if (ga, s) in seen: continue
        seen.add((ga, s))
        if s == 'compile' or ga not in scope: scope[ga] = s
        info = load(ga[0], ga[1], sel(ga))
        if not info: continue
        for dg, da, dv, dsc, opt, dex in info['deps']:
            if opt or dsc not in ('compile', 'runtime') or (dg, da) in excluded or (dg, da) in excl: continue
            if not dv: print(f'WARN no version for {dg}:{da} in {ga}', file=sys.stderr); continue
            requested.setdefault((dg, da), set()).add(norm(dv))
            stack.append(((dg, da), s, excl | frozenset(dex)))
    if pending:
        print(f'fetching {len(pending)} POMs', file=sys.stderr); fetch(sorted(pending)); pending.clear(); continue
    if before == {ga: sel(ga) for ga in requested if ga in before} and len(before) == len(requested): break

lines = []
for ga in sorted(scope):
    v = sel(ga); info = load(ga[0], ga[1], v)
    if info is None: sys.exit(f'MISSING {ga[0]}:{ga[1]}:{v} (requested {sorted(requested[ga], key=vkey)})')
    if info['packaging'] == 'pom': continue
    typ = 'aar' if info['packaging'] == 'aar' else 'jar'
    sc = '' if scope[ga] == 'compile' else ':' + scope[ga]
    lines.append(f'{ga[0]}:{ga[1]}:{v}:{typ}{sc}  # requested ' + ','.join(sorted(requested[ga], key=vkey)))
open(os.path.join(ROOT, 'android-deps.lock'), 'w').write('\n'.join(lines) + '\n')
print(f'{len(lines)} dependencies locked', file=sys.stderr)
