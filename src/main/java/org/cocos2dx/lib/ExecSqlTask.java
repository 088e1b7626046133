/*
 * Runs one SQL statement against the shared GameDatabase on whichever thread runs the task.
 */
package org.cocos2dx.lib;

final class ExecSqlTask implements Runnable {
    private final String sql;

    ExecSqlTask(String sql) {
        this.sql = sql;
    }

    @Override
    public final void run() {
        GameDatabase.getInstance().execute(sql);
    }
}
