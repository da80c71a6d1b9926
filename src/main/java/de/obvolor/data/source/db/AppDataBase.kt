/*
 * Declares the Room database over twelve entity tables: content elements, pages, player, history,
 * buttons, settings, news center data and three cross-reference tables. Converter supplies the
 * type conversions for their columns, and dataDao is the accessor Room implements for queries.
 */
package de.obvolor.data.source.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.obvolor.data.source.db.dto.Button
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.db.dto.NewsCenterNotification
import de.obvolor.data.source.db.dto.NewsCenterOption
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.Player
import de.obvolor.data.source.db.dto.Settings
import de.obvolor.data.source.db.dto.SliderElementCrossRef

/**
 * exportSchema is false, so Room writes no schema JSON at build time, and migrations cannot be
 * checked against exported schemas.
 */
@Database(
    entities = [
        Element::class,
        Page::class,
        Player::class,
        History::class,
        Button::class,
        Settings::class,
        NewsCenter::class,
        NewsCenterOption::class,
        NewsCenterNotification::class,
        SliderElementCrossRef::class,
        PodcastEpisodeCrossRef::class,
        PageElementCrossRef::class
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
         * Bump this whenever an entity changes columns, because Room checks
         * the stored schema against this version when opening.
         */
        const val VERSION = 3
    }

    /**
     * Room generates this method's implementation at build time.
     */
    abstract fun dataDao() : DataDao
}
