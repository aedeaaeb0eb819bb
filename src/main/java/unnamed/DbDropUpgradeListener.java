/*
 * xUtils upgrade hook that drops the whole database on any version change, whatever the versions.
 * A DbException is only logged, never rethrown.
 */
package unnamed;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public final class DbDropUpgradeListener implements DbManager.DbUpgradeListener {
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        try {
            db.dropDb();
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }
}
