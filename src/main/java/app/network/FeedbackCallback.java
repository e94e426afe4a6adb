/*
 * Hides the feedback screen's progress indicator once the submission call ends. This happens
 * whether the server accepted the request, rejected it or the request failed, and the response
 * body is never read.
 */
package app.network;

import app.swift.uaevpn.network.ApiResp;

import app.callback.FeedbackView;
import app.ui.callbacks.FeedbackViewImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackCallback implements Callback<ApiResp> {
    public final FeedbackView listener;

    public FeedbackCallback(FeedbackView listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResp> call, Response<ApiResp> response) {
        // The listener must be a FeedbackViewImpl, since every path casts it to reach the
        // activity.
        if (response.isSuccessful()) {
            ((FeedbackViewImpl) listener).activity.dismissProgressDelayed();
        } else if (listener != null) {
            ((FeedbackViewImpl) listener).activity.dismissProgressDelayed();
        }
    }

    @Override
    public void onFailure(Call<ApiResp> call, Throwable t) {
        ((FeedbackViewImpl) listener).activity.dismissProgressDelayed();
    }
}
