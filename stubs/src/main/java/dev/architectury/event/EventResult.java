// Stand-in for Architectury's EventResult: pass on, or stop the event with a value.
package dev.architectury.event;

public final class EventResult {
    private final boolean interrupts;
    private final Boolean value;

    private EventResult(boolean interrupts, Boolean value) {
        this.interrupts = interrupts;
        this.value = value;
    }

    public static EventResult pass() { return new EventResult(false, null); }

    public static EventResult interruptFalse() { return new EventResult(true, false); }

    public boolean interruptsFurtherEvaluation() { return interrupts; }

    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}
