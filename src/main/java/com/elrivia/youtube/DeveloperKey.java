package com.elrivia.youtube;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

    /**
     * API key enabled for the YouTube Data API v3 service.
     */
public static final String DEVELOPER_KEY ="YOUR_YOUTUBE_API_KEY";

	}
