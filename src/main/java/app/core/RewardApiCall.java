/*
 * Creates one of three Retrofit calls on the game API server, picked by kind, each sent with the
 * given parameter map, which TreeMap keeps sorted by key.
 */
package app.core;

import com.daltalin.gm.request.GameIBbzApiServer;

import java.util.TreeMap;

import retrofit2.Call;

public final class RewardApiCall implements ApiCallFactory {
  public final GameIBbzApiServer server;
  public final int kind;

  public RewardApiCall(GameIBbzApiServer server, int kind) {
    this.kind = kind;
    this.server = server;
  }

  @Override
  public final Call createCall(TreeMap params) {
    Call call;
    // 0 builds the wallet detail page call, 1 the task red call, and any other kind the answer
    // reward call.
    switch (kind) {
      case 0:
        call = server.getWalletDetailPage("", params);
        break;
      case 1:
        call = server.getTaskRed("", params);
        break;
      default:
        call = server.getAnswerReward("", params);
        break;
    }
    return call;
  }
}
