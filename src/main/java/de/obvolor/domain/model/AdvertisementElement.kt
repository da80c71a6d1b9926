/*
 * Advertisement content with optional fields; images come already resolved by imageUrl.
 */
package de.obvolor.domain.model

data class AdvertisementElement(
    val title: String?,
    val subtitle: String?,
    val squareImage: String?,
    val rectangleImage: String?,
    val buttonText: String?,
    val buttonUrl: String?
) {
    enum class ShapeType { SQUARED, RECTANGLE }
}
