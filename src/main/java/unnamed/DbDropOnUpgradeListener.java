/*
 * xUtils upgrade hook that drops the whole database on any version change, ignoring both version
 * numbers. A DbException is logged instead of rethrown.
 */
package unnamed;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public final class DbDropOnUpgradeListener implements DbManager.DbUpgradeListener {
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        try {
            db.dropDb();
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }
}
