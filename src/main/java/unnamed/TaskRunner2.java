package unnamed;

/**
 * Runnable that calls refresh on its panel each time it runs.
 */
final class TaskRunner2 implements Runnable 
{
   private final SuggestionPanel task;
   
   TaskRunner2(SuggestionPanel task)
   {
      this.task = task;
   }
   
   
   public final void run() 
   {
      task.refresh();
      
   }
}
