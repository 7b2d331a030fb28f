/*
 * Adapts SuggestionPanel.refresh to Runnable, so each run call refreshes the held panel once.
 */
package unnamed;

final class PanelRefreshTask implements Runnable 
{
   private final SuggestionPanel panel;
   
   PanelRefreshTask(SuggestionPanel panel)
   {
      this.panel = panel;
   }
   
   
   public final void run() 
   {
      panel.refresh();
      
   }
}
