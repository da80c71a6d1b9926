// Stand-in for the station's content backend and its basic measurement service, on localhost.
package de.obvolor.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * Serves the files of stubs/content (station content JSON at the backend path, RSS feeds, images)
 * and records each basic measurement posted to /basicmeasurement.
 */
class ContentServer(private val port: Int = PORT, private val root: File = File(System.getProperty("content.dir", "stubs/content"))) {

    val measurements = mutableListOf<Map<String, String>>()
    private var server: HttpServer? = null

    fun start() = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path == "/basicmeasurement" && exchange.requestMethod == "POST") {
            @Suppress("UNCHECKED_CAST")
            val request = Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java) as Map<String, String>
            synchronized(measurements) { measurements.add(request) }
            return send(exchange, 200, Gson().toJson(mapOf("response" to mapOf("message" to measurementMessage(request)))).toByteArray())
        }
        if (path.startsWith("/streams/")) return stream(exchange, File(root, "streams/" + path.substringAfterLast('/').substringBefore('-').substringBefore('.') + ".txt"))
        val file = File(root, if (path.startsWith(STATION_PATH)) "station.json" else path.removePrefix("/"))
        if (!file.canonicalPath.startsWith(root.canonicalPath) || !file.isFile) return send(exchange, 404, "not found".toByteArray())
        send(exchange, 200, file.readBytes())
    }

    /**
     * A radio stream with ICY metadata: after every METAINT bytes of (silent) audio, a block with
     * the next "title - artist" of the station's playlist file, then the stream ends.
     */
    private fun stream(exchange: HttpExchange, playlist: File) {
        if (!playlist.isFile || exchange.requestHeaders.getFirst("Icy-MetaData") != "1") return send(exchange, 404, "no stream".toByteArray())
        exchange.responseHeaders.add("icy-metaint", METAINT.toString())
        exchange.sendResponseHeaders(200, 0)
        exchange.responseBody.use { body ->
            playlist.readLines().filter { it.isNotBlank() }.forEach { title ->
                val meta = "StreamTitle='$title';".toByteArray()
                val blocks = (meta.size + 15) / 16
                body.write(ByteArray(METAINT))
                body.write(blocks)
                body.write(meta.copyOf(blocks * 16))
                body.flush()
                Thread.sleep(300)
            }
        }
    }

    private fun measurementMessage(request: Map<String, String>): String = when {
        request["title"].isNullOrBlank() -> "title missing"
        request["type"] !in listOf("page", "stream", "audiofile") -> "unknown type ${request["type"]}"
        request["app"].isNullOrBlank() -> "app missing"
        else -> "success"
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        const val PORT = 8089
        const val METAINT = 1024
        const val STATION_PATH = "/services/api/app/station/"

        @JvmStatic
        fun main(args: Array<String>) {
            ContentServer().start()
            println("content server on http://127.0.0.1:$PORT$STATION_PATH")
        }
    }
}
