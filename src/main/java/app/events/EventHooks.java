package app.events;

/**
 * Holder for the Listener callback contract; it declares no members of its own, and the final
 * modifier blocks subclassing.
 */
public final class EventHooks {
	/**
	 * Callbacks that pass an event ID with range, time-range or message data.
	 */
	public interface Listener {
		/**
		 * 通知外观。
		 * 
		 * @param eventID
		 *        事件ID。
		 */
		void notifyRangeChanged(int eventID, int startIndex, String value);

		/**
		 * 通知外观。
		 * 
		 * @param eventID
		 *        事件ID。
		 * @param minimum
		 *        取值范围下限。
		 * @param maximum
		 *        取值范围上限。
		 */
		void notifyTimeRangeChanged(int eventID, long minimum, long maximum);

		/**
		 * 通知外观。
		 * 
		 * @param eventID
		 *        事件ID。
		 * @param message
		 *        信息。
		 */
		void notifyMessage(int eventID, String message);
	}
}
