/*
 * Drives StateManager and StateHolder with states that log their enter and exit calls, then
 * compares the log with the expected order. The manager must refuse a null map or an empty type
 * list. It enters, switches and empties the state of a type as the states' nextState answers, and
 * takes no new state for a type once that type is empty. A locked state is entered again when it
 * is set, and the holder follows the same chain for a single state.
 */
package org.norvarix.framework.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StateTest {
    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty log that
     * Step and the anonymous state both write to.
     */
    private final List<String> log = new ArrayList<>();

    /** A state that logs its steps and moves on to {@code next} once it is set. */
    private final class Step extends AbstractState {
        private final String name;
        /**
         * Starting as itself, a Step stays current under each advance until next is set.
         */
        State next = this;

        Step(String name) {
            this.name = name;
        }

        @Override
        public void onEnter() {
            log.add("enter " + name);
        }

        @Override
        public void onExit() {
            log.add("exit " + name);
        }

        @Override
        public State nextState() {
            return next;
        }
    }

    @Test(expected = RuntimeException.class)
    public void managerWantsStates() {
        // A null map of states is refused with a RuntimeException, even though a type is given.
        new StateManager(null, new int[] {1});
    }

    @Test(expected = RuntimeException.class)
    public void managerWantsTypes() {
        // An empty array of types is refused as well.
        new StateManager(new HashMap<>(), new int[0]);
    }

    @Test
    public void managerEntersSwitchesAndEmptiesEachType() {
        Step a = new Step("a");
        Step b = new Step("b");
        // Only type 1 has a state in the map, though both 1 and 2 are listed as types.
        StateManager manager = new StateManager(new HashMap<>(Map.of(1, a)), new int[] {1, 2});
        manager.setState(1, a);
        manager.setState(2, b);
        // After both setState calls and one advance, only a has been entered and type 2 holds
        // nothing, so b was not taken for type 2.
        manager.advance(1);
        assertEquals(List.of("enter a"), log);
        assertNull(manager.getState(2));

        a.next = b;
        // With a.next set to b, one advance exits a and then enters b.
        manager.advance(1);
        assertSame(b, manager.getState(1));
        b.next = null;
        // b now returns null, so this advance exits b and empties type 1; the next advance finds
        // nothing left to do.
        manager.advance(1);
        manager.advance(1);
        // A type that has been emptied takes no new state: a is not entered again, and getState
        // stays null.
        manager.setState(1, a);
        assertNull(manager.getState(1));
        assertEquals(List.of("enter a", "exit a", "enter b", "exit b"), log);
    }

    @Test
    public void managerEntersALockedStateAgain() {
        State locked = new State() {
            public void onEnter() {
                log.add("enter");
            }

            public void onExit() {
                log.add("exit");
            }

            public void onUpdate() {
            }

            public State nextState() {
                return this;
            }

            public boolean isEnabled() {
                return true;
            }

            public boolean isLocked() {
                return true;
            }
        };
        StateManager manager = new StateManager(new HashMap<>(Map.of(0, locked)), new int[] {0});
        // By the end of construction and this setState call the log reads enter, exit, enter, so
        // the locked state was entered, left and entered once more.
        manager.setState(0, locked);
        assertEquals(List.of("enter", "exit", "enter"), log);
    }

    @Test
    public void holderFollowsNextStatesUntilNone() {
        Step a = new Step("a");
        Step b = new Step("b");
        StateHolder holder = new StateHolder(a);
        // While a.next is still a, advance keeps a; after that, b follows and a null next ends the
        // chain, just as with one manager type.
        holder.advance();
        a.next = b;
        holder.advance();
        assertSame(b, holder.getState());
        b.next = null;
        holder.advance();
        // Advancing with no state held adds nothing to the log.
        holder.advance();
        assertNull(holder.getState());
        assertEquals(List.of("enter a", "exit a", "enter b", "exit b"), log);
    }
}
