package com.bririrex.app.sdk.bz.feedback.db;

public class FeedBackDao {
}
