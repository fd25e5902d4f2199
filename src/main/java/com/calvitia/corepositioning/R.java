package com.calvitia.corepositioning;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2132017212;

        private string() {
        }
    }
}
