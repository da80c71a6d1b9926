/*
 * Advertisement as the use case returns it; imageFormat stays raw text.
 */
package de.obvolor.domain.model

data class AdvertisementPage(
    val title: String?,
    val subtitle: String?,
    val image: String?,
    val buttonText: String?,
    val buttonUrl: String?,
    val imageFormat: String?
)
