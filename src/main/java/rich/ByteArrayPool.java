/*
 * Pools reusable byte arrays under a byte budget. Each array sits in two lists: one sorted by
 * length for best-fit lookup, and one in arrival order for eviction. add inserts into both lists,
 * then trim drops the oldest arrays until currentSize fits maxSize. takeBuffer removes the
 * smallest array that fits, or allocates a new one.
 */
package rich;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Byte对象池
 */
public class ByteArrayPool {
    /**
     * 按byte数组大小升序排列的列表。
     */
    public List sizeSorted;

    /**
     * 按加入顺序排列的列表。
     */
    public List insertionOrder;

    /**
     * 当前池大小。
     */
    public int currentSize;

    /**
     * 限制池的大小（字节）。
     */
    public final int maxSize;

    public static final Comparator SIZE_COMPARATOR =
            new Comparator() {
                @Override
                public int compare(Object object, Object object1) {
                    byte[] lhs = (byte[]) object;
                    byte[] rhs = (byte[]) object1;
                    // Orders arrays by length alone; the subtraction cannot overflow because
                    // lengths are never negative.
                    return lhs.length - rhs.length;
                }
            };

    public ByteArrayPool(int maxSizeBytes) {
        insertionOrder = new LinkedList();
        sizeSorted = new ArrayList(64);
        currentSize = 0;
        maxSize = maxSizeBytes;
    }

    /**
     * 移除最早加入的数组，直到池大小不超过上限。
     */
    public final synchronized void trim() {
        while (currentSize > maxSize) {
            byte[] buffer = (byte[]) insertionOrder.remove(0);
            // ArrayList.remove(Object) matches by equals, which for arrays is identity, so the
            // same instance leaves the sorted list.
            sizeSorted.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    /**
     * 将数组放回池中。
     */
    public synchronized void add(byte[] buffer) {
        // An array larger than the whole budget would be evicted at once, so it is not kept.
        if (buffer == null || buffer.length > maxSize) {
            return;
        }

        insertionOrder.add(buffer);
        int pos = Collections.binarySearch(sizeSorted, buffer, SIZE_COMPARATOR);
        if (pos < 0) {
            // When no equal length exists, binarySearch returns -(insertion point)-1; for example
            // -3 becomes index 2, which keeps the list sorted.
            pos = -pos - 1;
        }
        sizeSorted.add(pos, buffer);
        currentSize += buffer.length;
        trim();
    }

    /**
     * 从池中取出不小于所需大小的数组，没有则新建。
     */
    public synchronized byte[] takeBuffer(int bufferSizeBytes) {
        // Scanning upward, the first fit is the smallest array that is long enough; for lengths
        // 16, 64 and 128, a request for 50 returns the 64.
        for (int i = 0; i < sizeSorted.size(); i++) {
            byte[] buffer = (byte[]) sizeSorted.get(i);
            if (buffer.length >= bufferSizeBytes) {
                currentSize -= buffer.length;
                sizeSorted.remove(i);
                insertionOrder.remove(buffer);
                return buffer;
            }
        }
        return new byte[bufferSizeBytes];
    }
}
