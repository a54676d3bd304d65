// Stand-in for Firebase Auth's entry point: one instance per app, holding its sign-in backend.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

import unnamed.ki1;
import unnamed.m10;

public final class FirebaseAuth
{
    private static final Map<m10, FirebaseAuth> INSTANCES = new HashMap<>();

    public final m10 a;
    public final ki1 e = new ki1();
    public String k;

    private FirebaseAuth(final m10 app)
    {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(final m10 app)
    {
        return INSTANCES.computeIfAbsent(app, FirebaseAuth::new);
    }
}
