/*
 * Turns a stream of pointer positions into direction flags. The constructor fixes the start point.
 * Each track call compares the new point with the last point that moved far enough, ORs direction
 * bits into gestureFlags and extends the min/max bounds. Diagonals are also stored, once each, in
 * a four-slot queue.
 */
package unnamed;

public final class GestureTracker {

	public GestureTracker(int x, int y) {
		gestureQueue = new int[4];
		maxX = x;
		minX = x;
		lastX = x;
		maxY = y;
		minY = y;
		lastY = y;
	}

	// Direction bits: 16 right, 32 left, 64 down, 128 up.
	public final void track(int x, int y) {
		int dx = x - lastX;
		int dy = y - lastY;
		int gestureBits = 0;
		if (dx < -4) {
			gestureBits = 32;
			lastX = x;
			if (x < minX)
				minX = x;
		} else if (dx > 4) {
			gestureBits = 16;
			lastX = x;
			if (x > maxX)
				maxX = x;
		}
		if (dy < -4) {
			gestureBits |= 0x80;
			lastY = y;
			if (y < minY)
				minY = y;
		} else if (dy > 4) {
			gestureBits |= 0x40;
			lastY = y;
			if (y > maxY)
				maxY = y;
		}
		switch (gestureBits) {
		// 160 is left+up and 144 is right+up; these are queued only after another gesture is
		// already queued. 96 and 80 are always queued.
		case 160:
			gestureBits |= 4;
			if (queueSize > 0)
				recordGesture(4);
			break;

		case 96:
			gestureBits |= 2;
			recordGesture(2);
			break;

		case 80:
			gestureBits |= 1;
			recordGesture(1);
			break;

		case 144:
			gestureBits |= 8;
			if (queueSize > 0)
				recordGesture(8);
			break;
		}
		if (gestureBits != 0)
			gestureFlags |= gestureBits;
	}

	/**
	 * Skips duplicates and stops once four codes are held, so the queue keeps the order in which
	 * codes were first seen.
	 */
	private void recordGesture(int gesture) {
		boolean seen = false;
		for (int i = 0; i < queueSize; i++)
			if (gestureQueue[i] == gesture)
				seen = true;

		if (!seen && queueSize < gestureQueue.length) {
			System.out.println((new StringBuffer()).append(queueSize).append(": ").append(gesture).toString());
			gestureQueue[queueSize] = gesture;
			queueSize++;
		}
	}

	private int minX;
	private int minY;
	private int maxX;
	private int maxY;
	private int lastX;
	private int lastY;
	private int gestureFlags;
	private int gestureQueue[];
	private int queueSize;
}
