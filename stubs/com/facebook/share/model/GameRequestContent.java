// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): a game
// request, to the given recipients or to the friends that a filter picks.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {
	public enum Filters {
		APP_NON_USERS
	}

	private final Builder content;

	private GameRequestContent(Builder content) {
		this.content = content;
	}

	public String getMessage() {
		return content.message;
	}

	public String getTitle() {
		return content.title;
	}

	public List<String> getRecipients() {
		return content.recipients;
	}

	public Filters getFilters() {
		return content.filters;
	}

	public static final class Builder {
		private String message;
		private String title;
		private List<String> recipients;
		private Filters filters;

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setRecipients(List<String> recipients) {
			this.recipients = recipients;
			return this;
		}

		public Builder setFilters(Filters filters) {
			this.filters = filters;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
