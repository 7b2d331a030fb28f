package unnamed;

/**
 * Holds a single public ListNode reference in data.
 */
public final class SettingsHolder 
{
   public ListNode data;
}
