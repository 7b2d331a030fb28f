package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a sorted word list spread over numbered resource files under /DATA/. It keeps a ring of
 * capacity = 2 * windowSize line buffers: capacity - windowSize lines of history before the
 * visible window, then the window itself, so short moves back need no reread.
 */
public final class WordIndexReader
{
    private String dataPath;
    private CharBuffer lastKey;
    private CharBuffer[] keys;
    private int[] fileFirstLines;
    private int indexCount;
    private int wrapLength;

    private InputStream currentStream;
    private int currentFile;
    private int currentLine;

    private NodeRing ring;
    private int capacity;
    private int windowSize;
    private int windowPos;
    private int cursorPos;
    private int blockSize;

    //window head and cursor nodes in the ring
    private ListNode head;
    private ListNode cursor;

    public WordIndexReader()
    {
        dataPath = "/DATA/";
    }

    public final void init(int windowSize)
    {
        try
        {
            int capacity = windowSize * 2;
            // The second test catches int overflow of the doubled size, which turns capacity
            // negative.
            if(windowSize < 1 || capacity <= windowSize)
            {
                throw new IllegalArgumentException();
            }
            this.capacity = capacity;
            this.windowSize = windowSize;

            // Every index line is Base64. The order is: total line count, block size, file count,
            // one "key<TAB>number" line per file, then the last key. Keys must be ascending for
            // seek's binary search, and the numbers ascending for seekLine's. A key line without a
            // tab makes substring throw.
            LineReader lines = new LineReader(getClass().getResourceAsStream(dataPath + "index"), 50);

            //read the total number of lines, used to wrap around
            this.wrapLength = Integer.parseInt(Base64.base64Decode(lines.readLine()));

            //read the buffer length with which each block is read into memory
            this.blockSize = Integer.parseInt(Base64.base64Decode(lines.readLine()));

            //read the number of blocks in the file
             this.indexCount = Integer.parseInt(Base64.base64Decode(lines.readLine()));
             this.keys = new CharBuffer[indexCount];
            this.fileFirstLines = new int[indexCount];

            //next 'indexCount' entires are keys with 'tab' seperator
            for(int i = 0; i < indexCount; i++)
            {
             String line = Base64.base64Decode(lines.readLine());
                int index = line.indexOf("\t");
                this.keys[i] = new CharBuffer(line.substring(0, index));
                // fileFirstLines[i] is the number of the first line of file i; openFile and
                // seekLine both rely on that.
                this.fileFirstLines[i] = Integer.parseInt(line.substring(index + 1));
            }

            //the last key follows
            this.lastKey = new CharBuffer(Base64.base64Decode(lines.readLine()));

            lines.closeStreams();
            //end of reading the index file

            //create and initialize the cyclical list of buffers
            this.ring = new NodeRing();
            for(int i = 0; i < capacity; ++i)
            {
              RecordReader reader = new RecordReader(blockSize);
              //add node with 'reader' as its value
                ListNode nd = new ListNode(ring, reader);
                // The first node links to itself. Each later node is inserted after the current
                // one and becomes current, so the ring keeps insertion order along next and
                // ring.current ends on the last node.
                if(ring.current == null)
                {
                    nd.next = (nd.prev = nd);
                }
                else
                {
                    //insert after the current node
                    ring.current.next.prev = nd;
                    nd.next = ring.current.next;
                    ring.current.next = nd;
                    nd.prev = ring.current;
                }
                ring.current = nd;

            }

            //go to start of file
            seekLine(1);
        }
        catch(IOException ioe)
        {
            throw new WrappedException(ioe);
        }
    }


     /**
     * Opens the data file with the given index and sets currentLine
     * to the line before its first line.
     */
      private void openFile(int file)
    {
        try
        {
            //close any previous stream
            if(this.currentStream != null)
            {
                this.currentStream.close();
            }

            //open stream
            this.currentStream = getClass().getResourceAsStream(dataPath + file);
            this.currentFile = file;
            // One less than the file's first line number, because readRecords increments before
            // stamping each record.
            this.currentLine = fileFirstLines[file] - 1;
        }
        catch(IOException ioe)
        {
            throw new WrappedException(ioe);
        }
    }


      /**
     * Read {@code n} lines and advance the list buffers.
     */
    private RecordReader readRecords(int n)
    {
        try
        {
            //the value of the last read record
            RecordReader item = null;
            
            while(n > 0)
            {
             //end of the current file: continue with the next one
             if(!(item = ring.current.item).readLine(currentStream))
               {
                openFile((currentFile + 1) % indexCount);
                item.readLine(currentStream);
               }
             item.lineNumber=++this.currentLine;
                ring.current = ring.current.next;
                n--;
            }
            // Null when n is 0 or less.
            return item;
        }
        catch(IOException ioe)
        {
            throw new WrappedException(ioe);
        }
    }


    /**
     * Search for the word in the file and put it in the middle of the
     * window.
     */
    public final void seek(CharBuffer word)
    {
        //if the word is alphabetically greater than the last one, don't bother
        if(word.compareTo(lastKey) > 0)
        {
            return;
        }

        //else binary search for it in keys[]
        int floor = 0;
        int ceiling = keys.length - 1;
        int file;
        while(true)
        {
            if(floor > ceiling)
            {
                // Not found: file = -(insertion point + 1).
                file = -(floor + 1);
                break;
            }
            int m = floor + ceiling >> 1;
            int f;
            if((f = word.compareTo(keys[m])) > 0)
            {
                floor = m + 1;
                continue;
            }

            if(f < 0)
            {
                ceiling = m - 1;
                continue;
            }
            file = m;
            break;
        }
        if(file < 0)
        {
            /*
             * If there was no exact match, narrow the search to the previous
             * segment.
             */
            if(file == -1)
            {
                file = 0;
            }
                else
               {
                // -file - 2 is the insertion point minus one, the last file whose key sorts below
                // the word.
                file = -file - 2;
               }
        }

        //read the contents therein
        openFile(file);
        int wordLen = word.getLength();
        char[] wordBuffer = word.getChars();
        // Reads forward to the first record not less than the word. That record becomes the newest
        // buffer, ring.current.prev.
        for(RecordReader record = readRecords(1); record.compare(wordBuffer, wordLen) < 0;)
        {
            record = readRecords(1);
        }

        // True when the match is at least the capacity-th line of its file, so every buffer holds
        // a line of this file in order. With capacity 10, the match must be 9 or more lines past
        // the file's first line.
        if(this.currentLine - this.fileFirstLines[currentFile] >= capacity - 1)
        {
            //enough lines of this file are buffered: start the window at the match
            head = (cursor = ring.current.prev);
            windowPos = (cursorPos = capacity - windowSize);
            // windowSize - 1 because the match already fills the first window slot.
            readRecords(windowSize - 1);
        }
        else
        {
            //too few lines buffered: reload around the match
            seekLine(currentLine);
        }
    }

    /**
     * Load the buffers so that the window starts at {@code line}.
     */
    private void seekLine(int line)
    {
        try
        {
            // The result is where the history starts; the window itself begins capacity -
            // windowSize lines later, at the requested line.
            line = line - (capacity - windowSize);//subtract to get the head of the window

            //wrap around to the end
            if(line < 1)
            {
                // With windowSize 5 and wrapLength 1000, a request for line 3 gives -2, which
                // becomes 998. The history is then 998..1000, 1, 2.
                line = line + this.wrapLength;
            }

            //binary search to find the containing interval
            int floor = 0;
            int ceiling = this.fileFirstLines.length - 1;
            int file;
            while(true)
            {
                if(floor > ceiling)
                {
                    file = -(floor + 1);
                    break;
                }
                int m = floor + ceiling >> 1;
                int f;
                if((f = line - this.fileFirstLines[m]) > 0)
                {
                    floor = m + 1;
                    continue;
                }

                if(f < 0)
                {
                    ceiling = m - 1;
                    continue;
                }
                file = m;
                break;
            }
            //In this case, the narrowing to the container is not optional.
            if(file < 0)
            {
                // -file - 2 is the last file whose first line is below the target.
                file = -file - 2;
            }

            //open the containing file
            openFile(file);

            //skip until the target line
            int b = line - this.fileFirstLines[file];
            // Skips b newline-terminated lines from the file start, stopping early at end of
            // stream.
            if(b > 0)
            {
                label0:
                while(true)
                {
                    switch(currentStream.read())
                    {
                        case -1:
                            break label0;
                        case '\n':
                            if(--b != 0)
                            {
                                continue label0;
                            }
                            break label0;
                        default:
                            continue label0;
                    }

                }
            }

            //move back a line
            currentLine = line - 1;

            //fill empty lines
            readRecords(capacity - windowSize);

            //fill the buffer with values
            head = (this.cursor = this.ring.current);
            // windowPos and cursorPos count buffers from the oldest one; windowPos stays within
            // 0..capacity - windowSize.
            windowPos = (cursorPos = capacity - windowSize);
            readRecords(windowSize);
        }
        catch(IOException ioe)
        {
            throw new WrappedException(ioe);
        }
    }

    /**
     * Advance one window forwards.
     */
    public final void advanceWindow()
    {
        advance(windowSize);
    }

    /**
     * Advance a number of lines forwards.
     *
     * @param n -
     * <code>a positive integer</code>
     */
    private void advance(int n)
    {
        int l;
        // l is how many lines the window would run past the newest buffered line. That many lines
        // are read over the oldest buffers, so windowPos grows only by n - l. With capacity 10,
        // window 5, windowPos 5 and n 5: l is 5, five lines are read and windowPos stays 5.
        if((l = windowPos + n + windowSize - capacity) > 0)
        {
            readRecords(l);
            windowPos += n - l;
            cursorPos += n - l;
        }
        else
        {
            windowPos += n;
            cursorPos += n;
        }

        //advance head pointer
        for(int i = 0; i < n; ++i)
        {
            head = head.next;
            cursor = cursor.next;
        }
    }

    /**
     * Retreat one window backwards.
     */
    public final void retreatWindow()
    {
        retreat(windowSize);
    }

    /**
     * Retreat a number of lines (backwards).
     *
     * @param n -
     * <code>a positive integer</code>
     */
    private void retreat(int n)
    {
        // Less history is buffered than n lines, so the buffers are reloaded with the window
        // starting n lines earlier.
        if(windowPos < n)
        {
            // The cursor offset is saved because seekLine puts the cursor back on the head.
            int k = cursorOffset();

            //the line number of the target head
            int b = head.item.lineNumber - n;

            //wrap around to the end
            if(b < 1)
            {
                b = b + this.wrapLength;
            }

            //reset entire buffer
            seekLine(b);

            //reset cursor
            cursorPos += k;
            for(int i = 0; i < k; ++i)
            {
                cursor = cursor.next;
            }
        }
        else
        {
            windowPos = windowPos - n;

            this.cursorPos -= n;

            for(int i = 0; i < n; ++i)
            {
                head = head.prev;
                cursor = cursor.prev;
            }
        }
    }

    /**
     * Fills the array with the keys of the window.
     *
     * @return the cursor offset within the window
     */
    public final int fillKeys(CharBuffer[] k)
    {
        ListNode p = head;
        int b = 0;
        for(; b < windowSize; ++b)
        {
            // k needs at least windowSize slots.
            k[b] = p.item.getKey();
            p = p.next;
        }
        return cursorOffset();
    }

    /**
     * Hand {@code str} to the record at the cursor.
     */
    public final void setCurrentKey(CharBuffer str)
    {
        cursor.item.copyValue(str);
    }

    /**
     * The offset of the cursor within the window.
     */
    private int cursorOffset()
    {
        return this.cursorPos - this.windowPos;
    }

    /**
     * Return the word at the cursor index.
     */
    public final CharBuffer currentKey()
    {
        return cursor.item.getKey();
    }

    /**
     * Get the number of lines in the window.
     */
    public final int getWindowSize()
    {
        return this.windowSize;
    }

    /**
     * Move the cursor by {@code amount} elements; negative moves back.
     */
    public final void move(int amount)
    {
        if(amount < 0)
        {
            amount = -amount;
            // The cursor first moves up to the window top, and only the rest scrolls the window
            // back, so after a retreat the cursor stays on the top row.
            int u = Math.min(this.cursorOffset(), amount);
            this.cursorPos -= u;
            for(int i = 0; i < u; ++i)
            {
                cursor = cursor.prev;
            }
            if(amount > u)
            {
                retreat(amount - u);
            }
        }
        else
        {
            // The cursor stops at the last window row, and the rest advances the window with the
            // cursor. With window 5, offset 3 and amount 4: the cursor moves to row 4 and the
            // window advances 3.
            int u = Math.min(this.windowSize - this.cursorOffset() - 1, amount);
            this.cursorPos += u;
            for(int i = 0; i < u; ++i)
            {
                cursor = cursor.next;
            }
            if(amount > u)
            {
                advance(amount - u);
            }
        }

    }

}
