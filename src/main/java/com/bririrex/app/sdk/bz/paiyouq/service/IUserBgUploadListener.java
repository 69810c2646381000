package com.bririrex.app.sdk.bz.paiyouq.service;

public class IUserBgUploadListener {
}
