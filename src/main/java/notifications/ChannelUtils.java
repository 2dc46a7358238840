/*
 * Static helpers built on kotlinx.coroutines and Kotlin collections. One creates a cancellation
 * exception with a cause, one picks a channel implementation from capacity and overflow policy,
 * and two build sets chosen by element count.
 */
package notifications;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.ArrayChannel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedChannel;
import kotlinx.coroutines.channels.LinkedListChannel;
import kotlinx.coroutines.channels.RendezvousChannel;

public class ChannelUtils {

  /**
   * Attaches t as the cause via initCause, which a newly made exception accepts once.
   */
  public static final CancellationException createCancellationException(final String s, final Throwable t) {
    final CancellationException ex = new CancellationException(s);
    ex.initCause(t);
    return ex;
  }

  // Bits of defaults mark the arguments to replace with their defaults:
  // 1 for capacity, 2 for onBufferOverflow.
  public static Channel createChannel(
      int capacity,
      BufferOverflow onBufferOverflow,
      final Function1 onUndeliveredElement,
      final int defaults) {

    Channel channel = null;
    // Defaults are substituted first, so defaults=3 always yields capacity 0 with SUSPEND, which
    // gives a RendezvousChannel.
    if ((defaults & 0x1) != 0x0) {
      capacity = 0;
    }
    if ((defaults & 0x2) != 0x0) {
      onBufferOverflow = BufferOverflow.SUSPEND;
    }
    // Capacity follows the kotlinx.coroutines Channel constants: -2 is BUFFERED, -1 is CONFLATED,
    // 0 is RENDEZVOUS and Integer.MAX_VALUE is UNLIMITED. Any other value is a fixed buffer size.
    if (capacity != -2) {
      if (capacity != -1) {
        if (capacity != 0) {
          if (capacity != Integer.MAX_VALUE) {
            // Example: capacity 1 with DROP_OLDEST keeps only the newest element, so it becomes a
            // ConflatedChannel.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
              channel = new ConflatedChannel<>(onUndeliveredElement);
            } else {
              channel = new ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement);
            }
          } else {
            channel = new LinkedListChannel(onUndeliveredElement);
          }
        } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
          channel = new RendezvousChannel(onUndeliveredElement);
        } else {
          // A rendezvous channel has no buffer to drop from, so a non-SUSPEND policy gets a
          // one-slot ArrayChannel.
          channel = new ArrayChannel(1, onBufferOverflow, onUndeliveredElement);
        }
      } else {
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
          // A conflated channel already drops old elements, so any other overflow policy is
          // rejected.
          throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
        }
        channel = new ConflatedChannel<>(onUndeliveredElement);
      }
    } else {
      int bufferSize;
      if (onBufferOverflow == BufferOverflow.SUSPEND) {
        bufferSize = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
      } else {
        bufferSize = 1;
      }
      channel = new ArrayChannel(bufferSize, onBufferOverflow, onUndeliveredElement);
    }
    return channel;
  }

  public static final <T> Set<T> singleton2(final T t) {
    final Set<T> singleton = Collections.singleton(t);
    return singleton;
  }

  public static final <T> Set<T> setOf(final T... array) {
    Object o = null;
    resolved:
    {
      checkLength:
      {
        if (array.length > 0) {
          final int length = array.length;
          if (length == 0) {
            break checkLength;
          }
          if (length != 1) {
            // More than one element is copied in order into a LinkedHashSet sized via un.a_2.f, so
            // setOf(a, b, a) gives [a, b].
            final LinkedHashSet<T> set = new LinkedHashSet<>(un.a_2.f(array.length));
            ArraysKt.toCollection(array, set);
            o = set;
            break resolved;
          }
          o = singleton2(array[0]);
          break resolved;
        }
      }
      // Reached only for an empty array, and returns Kotlin's shared EmptySet.
      o = EmptySet.INSTANCE;
    }
    return (Set<T>) o;
  }

}
