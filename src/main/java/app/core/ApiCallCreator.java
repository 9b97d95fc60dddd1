/*
 * Adapts one GameIBbzApiServer endpoint to the CallFactory interface. The index fixed at
 * construction picks which server method create invokes, and the request map given to create is
 * passed on as that method's second argument. Only the Retrofit Call object is built here;
 * executing or enqueuing it is left to whoever receives it.
 */
package app.core;

import com.daltalin.gm.request.GameIBbzApiServer;

import java.util.TreeMap;

import retrofit2.Call;

public final class ApiCallCreator implements CallFactory {
    /**
     * Selector fixed at construction: values 0 to 28 each name one endpoint, and every other
     * value, negatives included, falls through to getDailyTask.
     */
    public final int index;
    /**
     * Retrofit service whose methods build the calls; create never checks it for null, so a null
     * server fails on the first create.
     */
    public final GameIBbzApiServer server;

    public ApiCallCreator(GameIBbzApiServer gameIBbzApiServer, int i) {
        this.index = i;
        this.server = gameIBbzApiServer;
    }

    @Override // app.core.CallFactory
    public final Call create(TreeMap treeMap) {
        int i = this.index;
        GameIBbzApiServer gameIBbzApiServer = this.server;
        // Every branch passes the same literal first argument and the caller's map unchanged, so
        // the map's sorted key order reaches the endpoint as given. Example: index 4 yields
        // startAnswer, 28 yields getMinePageInfo, and 29 or -1 yields getDailyTask.
        switch (i) {
            case 0:
                return gameIBbzApiServer.getSignRed("", treeMap);
            case 1:
                return gameIBbzApiServer.getZjtcbufuhuo("", treeMap);
            case 2:
                return gameIBbzApiServer.newerRedReport("", treeMap);
            case 3:
                return gameIBbzApiServer.getZjtanchuangjl("", treeMap);
            case 4:
                return gameIBbzApiServer.startAnswer("", treeMap);
            case 5:
                return gameIBbzApiServer.getSpeedUpExp("", treeMap);
            case 6:
                return gameIBbzApiServer.getAllTxPageInfo("", treeMap);
            case 7:
                return gameIBbzApiServer.reportRedGroupEvent("", treeMap);
            case 8:
                return gameIBbzApiServer.getCtxInfo("", treeMap);
            case 9:
                return gameIBbzApiServer.getLianDuiRed("", treeMap);
            case 10:
                return gameIBbzApiServer.getSpeedUpRedInfo("", treeMap);
            case 11:
                return gameIBbzApiServer.reportPermission("", treeMap);
            case 12:
                return gameIBbzApiServer.getOaidYiDun("", treeMap);
            case 13:
                return gameIBbzApiServer.getNewerRedLingQu("", treeMap);
            case 14:
                return gameIBbzApiServer.uploadYiDunVerifyToken("", treeMap);
            case 15:
                return gameIBbzApiServer.getIsRealRenwuRed("", treeMap);
            case 16:
                return gameIBbzApiServer.getQuestion("", treeMap);
            case 17:
                return gameIBbzApiServer.getTxPage("", treeMap);
            case 18:
                return gameIBbzApiServer.getNewerRed("", treeMap);
            case 19:
                return gameIBbzApiServer.requestGameErrorReport("", treeMap);
            case 20:
                return gameIBbzApiServer.getHaveNuserRed("", treeMap);
            case 21:
                return gameIBbzApiServer.getJstxReward("", treeMap);
            case 22:
                return gameIBbzApiServer.getLianDuiDialogInfo("", treeMap);
            case 23:
                return gameIBbzApiServer.getWithdrawRecord("", treeMap);
            case 24:
                return gameIBbzApiServer.getLevelProgress("", treeMap);
            case 25:
                return gameIBbzApiServer.getFuHuoLianDui("", treeMap);
            case 26:
                return gameIBbzApiServer.getTxRule("", treeMap);
            case 27:
                return gameIBbzApiServer.getLuckyReward("", treeMap);
            case 28:
                return gameIBbzApiServer.getMinePageInfo("", treeMap);
            // Catch-all branch: an out-of-range index still produces a call, to getDailyTask,
            // rather than throwing.
            default:
                return gameIBbzApiServer.getDailyTask("", treeMap);
        }
    }
}
