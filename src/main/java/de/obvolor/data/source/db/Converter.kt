/*
 * Lets Room store Date columns as epoch milliseconds and back; null maps to null.
 */
package de.obvolor.data.source.db

import androidx.room.TypeConverter
import java.util.Date

class Converter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
