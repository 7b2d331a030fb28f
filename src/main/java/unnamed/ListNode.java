/*
 * Doubly linked node holding a RecordReader; the ring argument isn't kept.
 */
package unnamed;

public final class ListNode {

	public ListNode(NodeRing ring, RecordReader reader) {
		item = reader;
	}

	public RecordReader item;
	public ListNode prev;
	public ListNode next;
}
