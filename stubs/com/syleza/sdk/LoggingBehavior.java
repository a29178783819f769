// Stand-in for the missing classes of the bundled push/marketing SDK (com.syleza; outside code whose
// server can't be had): the kinds of log lines.
package com.syleza.sdk;

enum LoggingBehavior { GCM, DEVELOPER_ERRORS, INCLUDE_LOCAL_DEBUG }
