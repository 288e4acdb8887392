package su.obvaza.yuki.model;

import java.util.List;

/** A list state that holds a ready search result, shown page by page. */
public class SearchResult<T> {

	private final List<T> result;

	public SearchResult(List<T> result) {
		this.result = result;
	}

	public List<T> getResult() {
		return result;
	}

	public List<T> getResult(Integer firstResult, Integer maxResults) {
		int from = firstResult == null ? 0 : Math.min(firstResult, result.size());
		int to = maxResults == null ? result.size() : Math.min(from + maxResults, result.size());
		return result.subList(from, to);
	}

}
