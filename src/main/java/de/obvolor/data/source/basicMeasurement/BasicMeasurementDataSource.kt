/*
 * Sends usage measurements for page views and media plays to the backend currently chosen in
 * shared preferences. Both public methods end in send, which posts a small JSON body on the IO
 * dispatcher and parses the reply into BasicMeasurementResponse.
 */
package de.obvolor.data.source.basicMeasurement

import com.google.gson.Gson
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface BasicMeasurementDataSource {
    suspend fun sendBasicMeasurementPage(app: String, title: String): BasicMeasurementResponse
    suspend fun sendBasicMeasurementMedia(app: String, title: String, type: String): BasicMeasurementResponse
}

data class BasicMeasurementResponse(val response: Response) {
    data class Response(val message: String)
}

/**
 * Posts each measurement as JSON to /basicmeasurement on the host of the chosen backend.
 */
class BasicMeasurementDataSourceImpl(
    private val sharedPreferences: SharedPreferencesDataSource
) : BasicMeasurementDataSource {

    /**
     * Page views are sent with type "page"; media sends pass their own type through.
     */
    override suspend fun sendBasicMeasurementPage(app: String, title: String) = send(app, title, "page")

    override suspend fun sendBasicMeasurementMedia(app: String, title: String, type: String) = send(app, title, type)

    private suspend fun send(app: String, title: String, type: String): BasicMeasurementResponse = withContext(Dispatchers.IO) {
        val gson = Gson()
        val body = gson.toJson(mapOf("index" to BuildConfig.BASIC_MEASUREMENT_INDEX_NAME, "app" to app, "title" to title, "type" to type))
        // The absolute path replaces any path of the backend URL and keeps only its scheme, host
        // and port, so a backend URL ending in /api/data gives the same host with
        // /basicmeasurement.
        val connection = URL(URL(sharedPreferences.getBackendUrl()), "/basicmeasurement").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Codes from 400 up are read from the error stream. That way an error body is parsed
            // too, instead of inputStream throwing.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            gson.fromJson(stream.bufferedReader().use { it.readText() }, BasicMeasurementResponse::class.java)
        } finally {
            connection.disconnect()
        }
    }
}
