/*
 * Holds the feedback activity so that FeedbackCallback can cast to this type and reach the
 * screen's progress controls.
 */
package app.ui.callbacks;

import app.callback.FeedbackView;
import app.swift.uaevpn.ui.FeedbackActivity;

public class FeedbackViewImpl implements FeedbackView {
    public final FeedbackActivity activity;

    public FeedbackViewImpl(FeedbackActivity activity) {
        this.activity = activity;
    }

}
