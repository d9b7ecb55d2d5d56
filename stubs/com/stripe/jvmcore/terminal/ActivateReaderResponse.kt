// Stand-in for the payments-terminal SDK (terminal API and session token): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.terminal.api

class ActivateReaderResponse
