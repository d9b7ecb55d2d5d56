// Stand-in for the payments-terminal SDK (terminal log): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.logging.terminal.log

class Log private constructor(private val tag: String) {
    fun d(message: String) = log("D", message)

    fun i(message: String) = log("I", message)

    private fun log(level: String, message: String) {
        println("$level/$tag: $message")
    }

    companion object {
        private val loggers = mutableMapOf<Class<*>, Log>()

        @JvmStatic
        fun getLogger(type: Class<*>): Log = synchronized(loggers) { loggers.getOrPut(type) { Log(type.simpleName) } }
    }
}
