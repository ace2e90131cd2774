/*
 * Plugs into the DivStorage migration mechanism so that DivStorageImpl.c runs against the database
 * being migrated; nothing else happens here.
 */
package app.dalmerio;

import com.yandex.div.storage.DivStorageImpl;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.Migration;

/**
 * Миграция, делегирующая работу {@code DivStorageImpl.c}.
 */
public final class DalmeRioMigration implements Migration {

    @Override
    public void migrate(DatabaseOpenHelper.Database database) {
        DivStorageImpl.c(database);
    }
}
