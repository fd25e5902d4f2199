package com.calvitia.positioning;

/**
 * Container for consumable event wrapper classes.  This allows components to specify when an
 * event was logically consumed.
 */
public class ConsumableEvents {
    /**
     * This class only holds the nested event types and is never instantiated.
     */
    private ConsumableEvents() {
    }

    /**
     * Simple consumable event wrapper.  {@link #peek()} does not denote the event as consumed,
     * {@link #get()} does.
     * <p>
     * Usage
     * <pre><code>
     *     void event() {
     *         T value = thing.get();
     *         if (value != null) {
     *             // do something with value
     *         }
     *     }
     * </code></pre>
     *
     * @param <T> the type of the event data
     */
    public static class Event<T> {
        private final T data;
        private boolean consumed = false;

        public Event(T data) {
            this.data = data;
        }

        /**
         * Get the event data if the event hasn't been consumed yet, denoting the event as consumed.
         *
         * @return event data if the event hasn't been consumed yet, null otherwise.
         */
        public T get() {
            // Once consumed, get() and peek() both return null from then on. A null payload also
            // returns null, so null alone cannot tell the two cases apart.
            if (consumed) {
                return null;
            }

            // The flag is set before returning, so only the first get() call ever yields data.
            consumed = true;
            return this.data;
        }

        /**
         * Peek at the event data without denoting the event as consumed.
         *
         * @return event data if the event hasn't been consumed yet, null otherwise.
         */
        public T peek() {
            if (consumed) {
                return null;
            }

            return data;
        }

        @Override
        public String toString() {
            // Prints data even after consumption, unlike peek().
            return "Event{" +
                    "data=" + data +
                    ", consumed=" + consumed +
                    '}';
        }
    }

    /**
     * Simple consumable event wrapper for events without data. {@link #peek()} does not denote the
     * event as consumed.
     *
     * <p>
     * Usage
     * <pre><code>
     *     void event() {
     *         if (thing.get()) {
     *            // do something
     *         }
     *     }
     * </code></pre>
     */
    public static class EmptyEvent {
        private boolean consumed = false;

        public EmptyEvent() {
        }

        /**
         * Get the event if the event hasn't been consumed yet, denoting the event as consumed.
         *
         * @return true if the event hasn't been consumed yet, false otherwise.
         */
        public boolean get() {
            if (consumed) {
                return false;
            }

            consumed = true;
            return true;
        }

        /**
         * Peek at the event without denoting the event as consumed.
         *
         * @return true if the event hasn't been consumed yet, false otherwise.
         */
        public boolean peek() {
            // Reads the flag without changing it, so a later get() still returns true.
            return !consumed;
        }

        @Override
        public String toString() {
            return "EmptyEvent{" +
                    "consumed=" + consumed +
                    '}';
        }
    }
}
