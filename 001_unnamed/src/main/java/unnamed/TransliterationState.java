package unnamed;

/**
 * Per-call state of a converter (the UniTo* classes): ScriptConstants.convert makes a fresh one for
 * each string, and ScriptConstants.flush clears every field but output.
 */
public class TransliterationState {
    /**
     * Only output survives flush, so it collects the converted text.
     */
    public StringBuffer output;
    public char current;
    public String piece;
    public int offset;
    public boolean flag;
}
