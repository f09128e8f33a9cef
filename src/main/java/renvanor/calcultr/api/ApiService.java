package renvanor.calcultr.api;

import renvanor.calcultr.model.BalanceRequest;
import renvanor.calcultr.model.GroupRequest;
import renvanor.calcultr.model.GroupResponse;
import renvanor.calcultr.model.HistoryItem;
import renvanor.calcultr.model.HistoryRequest;
import renvanor.calcultr.model.HistoryResponse;
import renvanor.calcultr.model.RechargeRequest;
import renvanor.calcultr.model.StatusResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's wallet and group calls, relative to the base URL that the splash stored.
 */
public interface ApiService {
    @POST("Neptune/rtg_hhj/Group_List")
    Call<GroupResponse> getGroups(@Body GroupRequest request);

    @POST("Neptune/rtg_hhj/History_List")
    Call<HistoryItem> getHistory(@Body HistoryRequest request);

    @POST("Neptune/rtg_hhj/Recharge")
    Call<HistoryResponse> recharge(@Body RechargeRequest request);

    @POST("Neptune/rtg_hhj/Balance")
    Call<StatusResponse> getBalance(@Body BalanceRequest request);
}
