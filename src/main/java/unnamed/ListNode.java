package unnamed;

public final class ListNode {

	/**
	 * Only the reader is kept; prev and next start null.
	 */
	public ListNode(SettingsHolder settingsholder, LineReader2 linereader) {
		item = linereader;
	}

	public LineReader2 item;
	public ListNode prev;
	public ListNode next;
}
