/*
 * Timer control contract with plain start and stop calls, plus variants that take an int state.
 */
package app.view;

public interface TimerCallback {
	public void start();

	public void stop();

	public void startAt(int state);

	public void stopAt(int state);
}
