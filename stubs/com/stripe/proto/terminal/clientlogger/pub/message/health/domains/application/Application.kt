// Stand-in for the payments-terminal SDK (health proto, application domain): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application

class ApplicationDomain(val error_scope: ErrorScope?) {
    class Builder {
        private var error_scope: ErrorScope? = null

        fun error_scope(error_scope: ErrorScope) = apply { this.error_scope = error_scope }
        fun build() = ApplicationDomain(error_scope)
    }
}

class ErrorScope(val uncaught_exception: UncaughtException?) {
    class UncaughtException

    class Builder {
        private var uncaught_exception: UncaughtException? = null

        fun uncaught_exception(uncaught_exception: UncaughtException) = apply { this.uncaught_exception = uncaught_exception }
        fun build() = ErrorScope(uncaught_exception)
    }
}
