/*
 * Defines the Room database for this package: it builds the SQLite open helper, tracks changes to
 * the twelve tables, empties them on request and hands out one shared DataDao. createOpenHelper
 * wraps a RoomOpenHelper delegate around the configured helper factory. On a new file the delegate
 * runs createAllTables and then onCreate. On every open it runs onOpen, which turns on foreign
 * keys and starts the invalidation tracker. When migrations run, onValidateSchema compares the
 * expected layout of every table with the one on disk. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing all five.
 */
package de.obvolor.data.source.db;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Holds the single DAO instance and stays null until the first call to dataDao. It is volatile
  // so the unlocked read in dataDao sees a fully built object that another thread published.
  private volatile DataDao _dataDao;

  // Builds the helper that opens the database file. Schema creation, opening, migration checks and
  // validation all go through the RoomOpenHelper delegate below. The helper implementation itself
  // comes from the factory held in the configuration.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. Room compares it with the version stored
    // in the file to decide whether migrations or table creation run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so running
      // it on a file that already has some of these tables does not fail on them.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Element is the shared content table, keyed by the text uid. Only uid, type, showHeadline
        // and showIntro reject NULL; the other 27 columns are optional. Its 31 columns must match
        // the entries checked in onValidateSchema exactly, including type and nullability.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Element` (`uid` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `headline` TEXT, `intro` TEXT, `textPlayerhead` TEXT, `textPlayerintro` TEXT, `textCopy` TEXT, `textFooter` TEXT, `imageRectangle` TEXT, `imageSquare` TEXT, `feedUrl` TEXT, `sorting` TEXT, `numberOfEpisodes` INTEGER, `urlStream` TEXT, `duration` INTEGER, `low` TEXT, `medium` TEXT, `high` TEXT, `pubDate` INTEGER, `episodeNumber` INTEGER, `imageFormat` TEXT, `displayCover` INTEGER, `readMetadata` INTEGER, `showHeadline` INTEGER NOT NULL, `showIntro` INTEGER NOT NULL, `articleButtonText` TEXT, `articleButton` TEXT, `colorTint` TEXT, `linkType` TEXT, `url` TEXT, PRIMARY KEY(`uid`))");
        // AUTOINCREMENT makes SQLite hand out page ids that are never reused, even after the
        // highest row is deleted. That keeps an old pageId in PageElementCrossRef from silently
        // pointing at a new page.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`title` TEXT NOT NULL, `icon` TEXT, `type` TEXT NOT NULL, `pageType` TEXT NOT NULL, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Player's id is a plain INTEGER primary key without AUTOINCREMENT, so whatever id the
        // caller writes decides which row is used.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Player` (`mediaId` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // History uses AUTOINCREMENT, so each inserted row gets an id larger than every earlier
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`mediaId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Each button belongs to one Element through elementUid. ON DELETE CASCADE removes an
        // element's buttons when that element is deleted, but only on connections where onOpen has
        // turned foreign keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Button` (`title` TEXT NOT NULL, `colorTint` TEXT NOT NULL, `actionType` TEXT NOT NULL, `action` TEXT NOT NULL, `elementUid` TEXT NOT NULL, `linkType` TEXT, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`elementUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows at most one button per (elementUid, position). An insert that
        // repeats both values for the same element fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Button_elementUid_position` ON `Button` (`elementUid`, `position`)");
        // Settings is keyed only by the integer id that the caller supplies.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`soundQuality` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // NewsCenter stores a required flag column keyed by a caller-supplied id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsCenter` (`id` INTEGER NOT NULL, `newsOptionsHaveBeenVisited` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // NewsCenterOption is keyed by category, so each category text has at most one row and its
        // enabled flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsCenterOption` (`category` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`category`))");
        // The notification key is the integer date alone. Two notifications that carry the same
        // date value collide on the primary key even if their other columns differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsCenterNotification` (`date` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `url` TEXT NOT NULL, `hasBeenVisited` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // This table links one Element acting as a slider to another Element inside it, with
        // position giving the order. The composite key (sliderUId, elementUid) lets an element
        // appear at most once in a given slider. Both foreign keys cascade, so deleting either
        // element removes the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SliderElementCrossRef` (`elementUid` TEXT NOT NULL, `sliderUId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`sliderUId`, `elementUid`), FOREIGN KEY(`sliderUId`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`elementUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key index starts with sliderUId, so it cannot serve lookups by elementUid
        // alone. This separate index covers those lookups and the cascade deletes that start from
        // the contained element.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SliderElementCrossRef_elementUid` ON `SliderElementCrossRef` (`elementUid`)");
        // This table links a podcast Element to its episode Elements in position order, with at
        // most one link per (podcastUid, episodeUid) pair. Deleting either element deletes the
        // link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastEpisodeCrossRef` (`episodeUid` TEXT NOT NULL, `podcastUid` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`podcastUid`, `episodeUid`), FOREIGN KEY(`podcastUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`episodeUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index gives episode-side lookups and cascades an index to use, because the
        // composite key starts with podcastUid.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEpisodeCrossRef_episodeUid` ON `PodcastEpisodeCrossRef` (`episodeUid`)");
        // This table places elements on pages in position order; an element appears at most once
        // per page. Deleting the page or the element removes the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PageElementCrossRef` (`elementUid` TEXT NOT NULL, `pageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pageId`, `elementUid`), FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`elementUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index covers lookups by elementUid, which the key led by pageId cannot serve on its
        // own.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PageElementCrossRef_elementUid` ON `PageElementCrossRef` (`elementUid`)");
        // room_master_table holds the schema identity hash that RoomOpenHelper reads back on later
        // opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row in the table. The hash written
        // here must match the first hash passed to RoomOpenHelper, or opening the file later fails
        // the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc59cfeeb3badda41d893faeb86a5f8b')");
      }

      // Drops all twelve tables, then tells every registered callback that a destructive migration
      // took place. The delegate recreates the tables afterwards through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Element`");
        db.execSQL("DROP TABLE IF EXISTS `Page`");
        db.execSQL("DROP TABLE IF EXISTS `Player`");
        db.execSQL("DROP TABLE IF EXISTS `History`");
        db.execSQL("DROP TABLE IF EXISTS `Button`");
        db.execSQL("DROP TABLE IF EXISTS `Settings`");
        db.execSQL("DROP TABLE IF EXISTS `NewsCenter`");
        db.execSQL("DROP TABLE IF EXISTS `NewsCenterOption`");
        db.execSQL("DROP TABLE IF EXISTS `NewsCenterNotification`");
        db.execSQL("DROP TABLE IF EXISTS `SliderElementCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `PodcastEpisodeCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `PageElementCrossRef`");
        // mCallbacks is null when no callbacks were registered, so the check skips notification
        // instead of dereferencing null. The same guard appears in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables has set up a new file. It forwards the freshly created database
      // to every registered callback, in registration order.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, in an order that matters. The connection is stored first so the
      // database object can use it. Foreign keys are then enabled, because SQLite enforces them
      // per connection and leaves them off by default; without this the CASCADE rules above would
      // never fire. Next the invalidation tracker is set up, and user callbacks run last so they
      // see a fully prepared connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before migrations run, DBUtil.dropFtsSyncTriggers removes Room's full-text sync triggers
      // so migration statements are not disturbed by them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table in turn by building the expected TableInfo and comparing it with
      // TableInfo.read from the open file. The first table that differs ends the check with a
      // failed result showing the expected and found layouts, so only one mismatch is reported at
      // a time. A success result comes back only after all twelve tables match.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map is sized for 31 columns. Each TableInfo.Column takes, in order, the name, SQL
        // type, NOT NULL flag, position in the primary key (0 means not part of it) and default
        // value. Here uid has key position 1, making it the whole key.
        final HashMap<String, TableInfo.Column> _columnsElement = new HashMap<String, TableInfo.Column>(31);
        _columnsElement.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("textPlayerhead", new TableInfo.Column("textPlayerhead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("textPlayerintro", new TableInfo.Column("textPlayerintro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("textCopy", new TableInfo.Column("textCopy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("textFooter", new TableInfo.Column("textFooter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("imageRectangle", new TableInfo.Column("imageRectangle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("imageSquare", new TableInfo.Column("imageSquare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("feedUrl", new TableInfo.Column("feedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("sorting", new TableInfo.Column("sorting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("numberOfEpisodes", new TableInfo.Column("numberOfEpisodes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("urlStream", new TableInfo.Column("urlStream", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("low", new TableInfo.Column("low", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("medium", new TableInfo.Column("medium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("high", new TableInfo.Column("high", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("pubDate", new TableInfo.Column("pubDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("imageFormat", new TableInfo.Column("imageFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("displayCover", new TableInfo.Column("displayCover", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("readMetadata", new TableInfo.Column("readMetadata", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("showHeadline", new TableInfo.Column("showHeadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("showIntro", new TableInfo.Column("showIntro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("articleButtonText", new TableInfo.Column("articleButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("articleButton", new TableInfo.Column("articleButton", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("colorTint", new TableInfo.Column("colorTint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("linkType", new TableInfo.Column("linkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElement.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Element declares no foreign keys or indices, so the expected sets stay empty. An extra
        // index or foreign key on the disk table would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysElement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElement = new TableInfo("Element", _columnsElement, _foreignKeysElement, _indicesElement);
        final TableInfo _existingElement = TableInfo.read(db, "Element");
        // The comparison covers the table name, every column's type, nullability and key position,
        // the foreign keys and the indices. For example, a file where showIntro allows NULL would
        // fail here.
        if (!_infoElement.equals(_existingElement)) {
          // The message names the table and its entity class, then prints both layouts so the
          // differing column or key can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "Element(de.obvolor.data.source.db.dto.Element).\n"
                  + " Expected:\n" + _infoElement + "\n"
                  + " Found:\n" + _existingElement);
        }
        // Page has six columns; its id carries primary key position 1 and matches the
        // AUTOINCREMENT column created above.
        final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(6);
        _columnsPage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPage = new TableInfo("Page", _columnsPage, _foreignKeysPage, _indicesPage);
        final TableInfo _existingPage = TableInfo.read(db, "Page");
        if (!_infoPage.equals(_existingPage)) {
          return new RoomOpenHelper.ValidationResult(false, "Page(de.obvolor.data.source.db.dto.Page).\n"
                  + " Expected:\n" + _infoPage + "\n"
                  + " Found:\n" + _existingPage);
        }
        // Player expects two columns, with id as the single primary key column.
        final HashMap<String, TableInfo.Column> _columnsPlayer = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayer.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayer = new TableInfo("Player", _columnsPlayer, _foreignKeysPlayer, _indicesPlayer);
        final TableInfo _existingPlayer = TableInfo.read(db, "Player");
        if (!_infoPlayer.equals(_existingPlayer)) {
          return new RoomOpenHelper.ValidationResult(false, "Player(de.obvolor.data.source.db.dto.Player).\n"
                  + " Expected:\n" + _infoPlayer + "\n"
                  + " Found:\n" + _existingPlayer);
        }
        // History has the same two-column layout as Player: a required mediaId and id as the key.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsHistory.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(db, "History");
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "History(de.obvolor.data.source.db.dto.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Button's eight columns include the optional linkType; every other column is required.
        final HashMap<String, TableInfo.Column> _columnsButton = new HashMap<String, TableInfo.Column>(8);
        _columnsButton.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("colorTint", new TableInfo.Column("colorTint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("elementUid", new TableInfo.Column("elementUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("linkType", new TableInfo.Column("linkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButton.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. They must match the CASCADE / NO
        // ACTION clause in the CREATE statement exactly.
        final HashSet<TableInfo.ForeignKey> _foreignKeysButton = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysButton.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("elementUid"), Arrays.asList("uid")));
        // The true flag marks the index as unique and the column order is elementUid then
        // position, matching the CREATE UNIQUE INDEX statement.
        final HashSet<TableInfo.Index> _indicesButton = new HashSet<TableInfo.Index>(1);
        _indicesButton.add(new TableInfo.Index("index_Button_elementUid_position", true, Arrays.asList("elementUid", "position")));
        final TableInfo _infoButton = new TableInfo("Button", _columnsButton, _foreignKeysButton, _indicesButton);
        final TableInfo _existingButton = TableInfo.read(db, "Button");
        if (!_infoButton.equals(_existingButton)) {
          return new RoomOpenHelper.ValidationResult(false, "Button(de.obvolor.data.source.db.dto.Button).\n"
                  + " Expected:\n" + _infoButton + "\n"
                  + " Found:\n" + _existingButton);
        }
        // Settings expects only soundQuality and the key id.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsSettings.put("soundQuality", new TableInfo.Column("soundQuality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(db, "Settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "Settings(de.obvolor.data.source.db.dto.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // NewsCenter expects an integer key id and a required integer flag.
        final HashMap<String, TableInfo.Column> _columnsNewsCenter = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsCenter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenter.put("newsOptionsHaveBeenVisited", new TableInfo.Column("newsOptionsHaveBeenVisited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenter = new TableInfo("NewsCenter", _columnsNewsCenter, _foreignKeysNewsCenter, _indicesNewsCenter);
        final TableInfo _existingNewsCenter = TableInfo.read(db, "NewsCenter");
        if (!_infoNewsCenter.equals(_existingNewsCenter)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsCenter(de.obvolor.data.source.db.dto.NewsCenter).\n"
                  + " Expected:\n" + _infoNewsCenter + "\n"
                  + " Found:\n" + _existingNewsCenter);
        }
        // category is the key (position 1); isEnabled is a required integer.
        final HashMap<String, TableInfo.Column> _columnsNewsCenterOption = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsCenterOption.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterOption.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenterOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenterOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenterOption = new TableInfo("NewsCenterOption", _columnsNewsCenterOption, _foreignKeysNewsCenterOption, _indicesNewsCenterOption);
        final TableInfo _existingNewsCenterOption = TableInfo.read(db, "NewsCenterOption");
        if (!_infoNewsCenterOption.equals(_existingNewsCenterOption)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsCenterOption(de.obvolor.data.source.db.dto.NewsCenterOption).\n"
                  + " Expected:\n" + _infoNewsCenterOption + "\n"
                  + " Found:\n" + _existingNewsCenterOption);
        }
        // For notifications, date alone holds primary key position 1; the other five columns are
        // required.
        final HashMap<String, TableInfo.Column> _columnsNewsCenterNotification = new HashMap<String, TableInfo.Column>(6);
        _columnsNewsCenterNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterNotification.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterNotification.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterNotification.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCenterNotification.put("hasBeenVisited", new TableInfo.Column("hasBeenVisited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenterNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenterNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenterNotification = new TableInfo("NewsCenterNotification", _columnsNewsCenterNotification, _foreignKeysNewsCenterNotification, _indicesNewsCenterNotification);
        final TableInfo _existingNewsCenterNotification = TableInfo.read(db, "NewsCenterNotification");
        if (!_infoNewsCenterNotification.equals(_existingNewsCenterNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsCenterNotification(de.obvolor.data.source.db.dto.NewsCenterNotification).\n"
                  + " Expected:\n" + _infoNewsCenterNotification + "\n"
                  + " Found:\n" + _existingNewsCenterNotification);
        }
        // Key positions follow the PRIMARY KEY clause, not the column order. sliderUId is 1 and
        // elementUid is 2, so defining the key as (elementUid, sliderUId) would fail validation.
        final HashMap<String, TableInfo.Column> _columnsSliderElementCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsSliderElementCrossRef.put("elementUid", new TableInfo.Column("elementUid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderElementCrossRef.put("sliderUId", new TableInfo.Column("sliderUId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderElementCrossRef.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys point at Element, one for each side of the link, and both cascade on
        // delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderElementCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSliderElementCrossRef.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("sliderUId"), Arrays.asList("uid")));
        _foreignKeysSliderElementCrossRef.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("elementUid"), Arrays.asList("uid")));
        // The false flag marks the elementUid index as non-unique, as in its CREATE INDEX
        // statement.
        final HashSet<TableInfo.Index> _indicesSliderElementCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesSliderElementCrossRef.add(new TableInfo.Index("index_SliderElementCrossRef_elementUid", false, Arrays.asList("elementUid")));
        final TableInfo _infoSliderElementCrossRef = new TableInfo("SliderElementCrossRef", _columnsSliderElementCrossRef, _foreignKeysSliderElementCrossRef, _indicesSliderElementCrossRef);
        final TableInfo _existingSliderElementCrossRef = TableInfo.read(db, "SliderElementCrossRef");
        if (!_infoSliderElementCrossRef.equals(_existingSliderElementCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "SliderElementCrossRef(de.obvolor.data.source.db.dto.SliderElementCrossRef).\n"
                  + " Expected:\n" + _infoSliderElementCrossRef + "\n"
                  + " Found:\n" + _existingSliderElementCrossRef);
        }
        // podcastUid takes key position 1 and episodeUid position 2, following PRIMARY
        // KEY(podcastUid, episodeUid).
        final HashMap<String, TableInfo.Column> _columnsPodcastEpisodeCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsPodcastEpisodeCrossRef.put("episodeUid", new TableInfo.Column("episodeUid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodeCrossRef.put("podcastUid", new TableInfo.Column("podcastUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisodeCrossRef.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both the podcast and episode columns reference Element.uid and cascade on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEpisodeCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPodcastEpisodeCrossRef.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("podcastUid"), Arrays.asList("uid")));
        _foreignKeysPodcastEpisodeCrossRef.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("episodeUid"), Arrays.asList("uid")));
        // This is the non-unique episode-side index created alongside the table.
        final HashSet<TableInfo.Index> _indicesPodcastEpisodeCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesPodcastEpisodeCrossRef.add(new TableInfo.Index("index_PodcastEpisodeCrossRef_episodeUid", false, Arrays.asList("episodeUid")));
        final TableInfo _infoPodcastEpisodeCrossRef = new TableInfo("PodcastEpisodeCrossRef", _columnsPodcastEpisodeCrossRef, _foreignKeysPodcastEpisodeCrossRef, _indicesPodcastEpisodeCrossRef);
        final TableInfo _existingPodcastEpisodeCrossRef = TableInfo.read(db, "PodcastEpisodeCrossRef");
        if (!_infoPodcastEpisodeCrossRef.equals(_existingPodcastEpisodeCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "PodcastEpisodeCrossRef(de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef).\n"
                  + " Expected:\n" + _infoPodcastEpisodeCrossRef + "\n"
                  + " Found:\n" + _existingPodcastEpisodeCrossRef);
        }
        // pageId is key position 1 and elementUid position 2. Note that pageId is INTEGER here
        // while the other link tables use TEXT keys.
        final HashMap<String, TableInfo.Column> _columnsPageElementCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsPageElementCrossRef.put("elementUid", new TableInfo.Column("elementUid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageElementCrossRef.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageElementCrossRef.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the other link tables, this one references two different tables: pageId points at
        // Page.id and elementUid at Element.uid.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageElementCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPageElementCrossRef.add(new TableInfo.ForeignKey("Page", "CASCADE", "NO ACTION", Arrays.asList("pageId"), Arrays.asList("id")));
        _foreignKeysPageElementCrossRef.add(new TableInfo.ForeignKey("Element", "CASCADE", "NO ACTION", Arrays.asList("elementUid"), Arrays.asList("uid")));
        // This is the non-unique index on elementUid that matches the CREATE INDEX statement.
        final HashSet<TableInfo.Index> _indicesPageElementCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesPageElementCrossRef.add(new TableInfo.Index("index_PageElementCrossRef_elementUid", false, Arrays.asList("elementUid")));
        final TableInfo _infoPageElementCrossRef = new TableInfo("PageElementCrossRef", _columnsPageElementCrossRef, _foreignKeysPageElementCrossRef, _indicesPageElementCrossRef);
        final TableInfo _existingPageElementCrossRef = TableInfo.read(db, "PageElementCrossRef");
        if (!_infoPageElementCrossRef.equals(_existingPageElementCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "PageElementCrossRef(de.obvolor.data.source.db.dto.PageElementCrossRef).\n"
                  + " Expected:\n" + _infoPageElementCrossRef + "\n"
                  + " Found:\n" + _existingPageElementCrossRef);
        }
        // Every table matched, so the result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc59cfeeb3badda41d893faeb86a5f8b", "668c98437012c8b935803654c61a8705");
    // The helper configuration carries the context, the file name and the callback built above. A
    // null name gives SupportSQLiteOpenHelper an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite helper, and this method
    // returns it without opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes notify observers. Both maps are empty because the schema has no
  // full-text shadow tables and no views. A table left out of this list would never trigger
  // refreshes of queries that read it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Element","Page","Player","History","Button","Settings","NewsCenter","NewsCenterOption","NewsCenterNotification","SliderElementCrossRef","PodcastEpisodeCrossRef","PageElementCrossRef");
  }

  // Deletes every row from all twelve tables while keeping the schema. It must run off the main
  // thread; assertNotMainThread throws otherwise, unless the database permits main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From Lollipop on, foreign key checks can be deferred until commit. On older versions
    // enforcement has to be switched off entirely.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys applies only to the current transaction and resets when it ends, so it
      // is set after beginTransaction. The delete order then does not matter: a parent emptied
      // before its children does not fail a check partway through.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting from Element and Page also fires the cascades on Button and the three link
      // tables. Those tables are still emptied explicitly afterwards.
      _db.execSQL("DELETE FROM `Element`");
      _db.execSQL("DELETE FROM `Page`");
      _db.execSQL("DELETE FROM `Player`");
      _db.execSQL("DELETE FROM `History`");
      _db.execSQL("DELETE FROM `Button`");
      _db.execSQL("DELETE FROM `Settings`");
      _db.execSQL("DELETE FROM `NewsCenter`");
      _db.execSQL("DELETE FROM `NewsCenterOption`");
      _db.execSQL("DELETE FROM `NewsCenterNotification`");
      _db.execSQL("DELETE FROM `SliderElementCrossRef`");
      _db.execSQL("DELETE FROM `PodcastEpisodeCrossRef`");
      _db.execSQL("DELETE FROM `PageElementCrossRef`");
      // Only a transaction marked successful is committed. If any delete throws, this line is
      // skipped and endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The FULL checkpoint copies write-ahead log content back into the main file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, this
      // step is skipped and the space freed by the deletes is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO class to the type converter classes its implementation requires, as reported by
  // DataDao_Impl.getRequiredConverters. DataDao is the only entry.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns one shared DataDao_Impl through double-checked locking. The unlocked read serves every
  // call after the first. The second null check inside the lock stops two threads that both saw
  // null from each building their own instance, so every caller gets the same object.
  @Override
  public DataDao dataDao() {
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }
}
