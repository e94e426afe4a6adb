/*
 * Empty interface that declares no methods, so it serves only as a type.
 */
package app.callback;

public interface FeedbackView {
}
