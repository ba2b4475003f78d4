package unnamed;

public interface Transliterator {
	/**
	 * state is fresh per call; ScriptConstants.flush clears every field of it but output.
	 */
	public String cnvWords(String str, TransliterationState state);
}
