// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.sug;

/** What to look up: a keyword, in or around a city. */
public class SuggestionSearchOption {
    String keyword;
    String city;
    Boolean cityLimit = false;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(Boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
