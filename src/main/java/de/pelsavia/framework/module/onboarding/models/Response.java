package de.pelsavia.framework.module.onboarding.models;

import java.util.List;

/**
 * A web service answer: status 1 for success, else the issues.
 */
public class Response {
    public int status;
    public List<String> issues;
    public Data data;

    public static class Data {
        public String redirectUri;
    }
}
