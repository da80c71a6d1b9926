package de.obvolor.data.source.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.NewsCenterOption
import de.obvolor.data.source.db.dto.Page

@Database(
    entities = [
        Page::class,
        Element::class,
        NewsCenterOption::class
    ],
    version = AppDataBase.VERSION,
    exportSchema = false
)
@TypeConverters(
    Converter::class
)
abstract class AppDataBase : RoomDatabase() {
    companion object {
        const val DB_NAME = "app.db"
        /**
         * Bump this whenever Page, Element or NewsCenterOption change columns, because Room checks
         * the stored schema against this version when opening.
         */
        const val VERSION = 3
    }

    abstract fun dataDao() : DataDao
}
