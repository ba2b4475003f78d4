package unnamed;

public interface Transliterator {
	/**
	 * state is fresh per call; ScriptConstants.resetState clears every field of it.
	 */
	public String cnvWords(String str, TransliterationState state);
}
