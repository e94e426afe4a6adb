/*
 * Contact form. onClick shows progress, then posts a JSON map holding the user's token and the
 * typed message to the API at StringConstants.apiUrl. The reply goes to a FeedbackCallback
 * wrapping a FeedbackViewImpl for this activity. Nothing in this class hides the progress again.
 */
package app.swift.uaevpn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.network.FeedbackCallback;
import app.network.JsonUtils;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.R;
import app.ui.callbacks.FeedbackViewImpl;
import app.util.StringConstants;
import app.util.UserStatus;
import app.vpn.base.BaseActivity;

import java.util.HashMap;

// A message form that posts the user's message to the backend
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    public EditText messageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar(getTitle().toString());
        messageText = findViewById(R.id.message);
        findViewById(R.id.btnSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getOrCreateToken());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), messageText.getText().toString());
        // enqueue sends the request off the main thread. The callback then runs on the main
        // executor set in UserStatus.getApi, so it may touch this activity's views.
        UserStatus.getApi(StringConstants.apiUrl).postParam(JsonUtils.toJson(map))
                .enqueue(new FeedbackCallback(new FeedbackViewImpl(this)));
    }
}
