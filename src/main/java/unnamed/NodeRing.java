package unnamed;

/**
 * Holds a single public ListNode reference in current.
 */
public final class NodeRing 
{
   public ListNode current;
}
