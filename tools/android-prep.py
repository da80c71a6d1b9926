#!/usr/bin/env python3
"""Maven initialize step: args TARGET APP_PACKAGE EXTRA_R_PACKAGES(a:b) MVN OFFLINE.
Deletes the app's own classes and kapt output (stale ones make Dagger skip members injectors).
Fetches android-deps.lock (throwaway pom, nested mvn), unpacks jars and AAR classes into
target/classes, merges the AAR manifests into the app's, runs aapt 1 (R.java, resource APK),
compiles R for the app package and, as subclasses of its nested classes, for the AAR and extra
packages, and writes Robolectric's test_config.properties. Steps are skipped while their inputs stay."""
import glob, hashlib, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET
TARGET, APP, EXTRA, MVN, OFFLINE = sys.argv[1:6]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
CLASSES, OUT, DEPS, AARS = f'{TARGET}/classes', f'{TARGET}/android', f'{TARGET}/deps', f'{TARGET}/aars'
ANDROID_NS, TOOLS = 'http://schemas.android.com/apk/res/android', 'http://schemas.android.com/tools'
NAME = f'{{{ANDROID_NS}}}name'

def rm(*ps):
    for p in ps: shutil.rmtree(p, ignore_errors=True)
def read(p): return open(p, encoding='utf-8').read()
def write(p, s):
    os.makedirs(os.path.dirname(p), exist_ok=True); open(p, 'w', encoding='utf-8').write(s)
def digest(*paths):
    h = hashlib.sha1()
    for p in paths:
        for f in sorted(glob.glob(p + '/**', recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f): h.update(f.encode() + open(f, 'rb').read())
    return h.hexdigest()
def stamp(n, v=None):
    if v is not None: return write(f'{OUT}/{n}.stamp', v)
    return read(f'{OUT}/{n}.stamp') if os.path.exists(f'{OUT}/{n}.stamp') else ''
def own(): write(f'{OUT}/owned', '\n'.join(os.path.relpath(os.path.join(d, f), CLASSES) for d, _, fs in os.walk(CLASSES) for f in fs))

rm(*[f'{TARGET}/{d}' for d in ('test-classes', 'kotlin-classes', 'generated-sources/kapt', 'generated-sources/kaptKotlin',
                          'kaptStubs', 'maven-status', 'kapt-dropped')])
owned = set(read(f'{OUT}/owned').split('\n')) if os.path.exists(f'{OUT}/owned') else set()
for d, _, fs in os.walk(CLASSES):
    for f in fs:
        if os.path.relpath(os.path.join(d, f), CLASSES) not in owned: os.remove(os.path.join(d, f))

lock = [l.split('#')[0].split(':') for l in read(f'{ROOT}/android-deps.lock').split('\n') if l.split('#')[0].strip()]
lock = [[x.strip() for x in l] for l in lock]
dkey = digest(f'{ROOT}/android-deps.lock', __file__, f'{DEPS}/pom')
if stamp('deps') != dkey or not os.path.exists(f'{OUT}/owned'):
    files = [f'{DEPS}/lock/{g}.{a}-{v}.{t}' for g, a, v, t, *_ in lock]
    if not all(map(os.path.exists, files)):
        rm(f'{DEPS}/lock')
        ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        write(f'{DEPS}/pom.xml', '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
              '<groupId>x</groupId><artifactId>lock</artifactId><version>1</version><dependencies>' + ''.join(
                  f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>{ex}</dependency>'
                  for g, a, v, t, *_ in lock) + '</dependencies></project>')
        subprocess.run([MVN, '-B', '-q', '-ntp', '-f', f'{DEPS}/pom.xml'] + (['-o'] if OFFLINE == 'offline=true' else []) + [
            'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies', '-Dmdep.prependGroupId=true',
            f'-DoutputDirectory={DEPS}/lock'], check=True)
    rm(CLASSES, AARS, OUT)
    svc = {}
    def unjar(src):
        with zipfile.ZipFile(src) as z:
            for n in z.namelist():
                if n.endswith('/') or n.endswith('module-info.class') or re.match(r'META-INF/(MANIFEST\.MF|[^/]*\.(SF|RSA|DSA))$', n): continue
                if n.startswith('META-INF/services/'): svc.setdefault(n, []).extend(z.read(n).decode().split('\n'))
                else: z.extract(n, CLASSES)
    for f, test in [(f, len(l) > 4) for f, l in zip(files, lock)] + [(f, 1) for f in sorted(glob.glob(f'{DEPS}/pom/*.aar'))]:
        if f.endswith('.jar'): unjar(f); continue
        with zipfile.ZipFile(f) as z:
            for n in z.namelist():
                if n == 'classes.jar' or re.match(r'libs/[^/]*\.jar$', n): unjar(io.BytesIO(z.read(n)))
                elif not test and not n.endswith('/') and (n.startswith('res/') or n == 'AndroidManifest.xml'):
                    z.extract(n, f'{AARS}/{os.path.basename(f)[:-4]}')
    for n, ls in svc.items(): write(f'{CLASSES}/{n}', '\n'.join(dict.fromkeys(l.strip() for l in ls if l.strip())) + '\n')
    # AAR resources are written for aapt2: make them acceptable to aapt 1
    def styleable(m):
        seen = set()
        def one(a):
            n = re.search(r'name="([^"]+)"', a.group(1))
            if not n: return a.group(0)
            if n.group(1) in seen: return ''
            seen.add(n.group(1))
            return f'<attr name="{n.group(1)}"/>' if n.group(1).startswith('android:') else a.group(0)
        return re.sub(r'<attr\b([^>]*?)/>', one, m.group(0))
    for f in glob.glob(f'{AARS}/*/res/values*/*.xml'):
        s = re.sub(r'<id\s+name=', '<item type="id" name=', read(f))
        write(f, re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, s, flags=re.S))
    for f in glob.glob(f'{AARS}/*/res/layout*/*.xml'): write(f, read(f).replace('"@id/', '"@+id/'))
    own(); stamp('deps', dkey)

ASSETS, RES = f'{ROOT}/src/main/assets', f'{ROOT}/src/main/res'
rkey = dkey + digest(RES, f'{ROOT}/src/main/AndroidManifest.xml', ASSETS) + APP + EXTRA
if stamp('res') != rkey:
    # the manifest merger's part: the AARs' permissions and <application> children, placeholders filled
    for p, u in (('android', ANDROID_NS), ('tools', TOOLS)): ET.register_namespace(p, u)
    parse = lambda f: ET.fromstring(read(f).replace('${applicationId}', APP))
    man = parse(f'{ROOT}/src/main/AndroidManifest.xml')
    app = man.find('application')
    TN = f'{{{TOOLS}}}node'
    def add(parent, e, at=None):  # same tag and name: merge the children (ComponentDiscoveryService's registrars)
        k = (e.tag, e.get(NAME) or ET.tostring(e))
        old = next((x for x in parent if (x.tag, x.get(NAME) or ET.tostring(x)) == k), None)
        if old is None: return parent.insert(len(parent) if at is None else list(parent).index(at), e)
        if e.get(TN) == 'remove': old.set(TN, 'remove')
        for c in e: add(old, c)
    pkgs = set(EXTRA.split(':'))
    for f in sorted(glob.glob(f'{AARS}/*/AndroidManifest.xml')):
        lib = parse(f); pkgs.add(lib.get('package', ''))
        for e in lib:
            if e.tag in ('uses-permission', 'uses-permission-sdk-23', 'permission'): add(man, e, app)
            elif e.tag == 'application':
                for c in e: add(app, c)
    for p in list(man.iter()):
        for x in [x for x in p if x.get(TN) == 'remove']: p.remove(x)
        for a in [a for a in p.attrib if a.startswith(f'{{{TOOLS}}}')]: del p.attrib[a]
    write(f'{OUT}/AndroidManifest.xml', ET.tostring(man, encoding='unicode'))
    gen = f'{TARGET}/generated-sources/r'
    rm(gen); os.makedirs(gen)
    res = [RES] * os.path.isdir(RES) + sorted(glob.glob(f'{AARS}/*/res'))
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', f'{OUT}/AndroidManifest.xml',
                    '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', f'{OUT}/resources.ap_']
                   + [x for r in res for x in ('-S', r)] + ['-A', ASSETS] * os.path.isdir(ASSETS), check=True)
    # other packages' R: nested classes extending the app R's (JVM field lookup walks superclasses);
    # aapt's --extra-packages would write ~100 full copies (~35 s of javac)
    ar = f'{gen}/{APP.replace(".", "/")}/R.java'
    s = re.sub(r'public static final class ([a-z_]+) \{', r'public static class \1 {', read(ar))
    write(ar, s)
    nested = re.findall(r'public static class ([a-z_]+) \{', s)
    for p in sorted(pkgs - {APP, ''}):
        write(f'{gen}/{p.replace(".", "/")}/R.java', f'package {p};\npublic final class R {{\n' + ''.join(
            f'  public static class {n} extends {APP}.R.{n} {{}}\n' for n in nested) + '}\n')
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + glob.glob(f'{gen}/**/R.java', recursive=True), check=True)
    own(); stamp('res', rkey)
    print(f'android-prep: R for {len(pkgs)} more packages, {len(res)} res dirs')
else: print('android-prep: up to date')
write(f'{TARGET}/test-classes/com/android/tools/test_config.properties',
      f'android_merged_manifest={OUT}/AndroidManifest.xml\nandroid_resource_apk={OUT}/resources.ap_\nandroid_custom_package={APP}\n')
