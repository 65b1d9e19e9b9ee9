package com.dorridex.network.utiles

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * 执行Shell命令的工具类。
 */
object ShellUtil {
    /**
     * Line separator.
     */
    private val LINE_SEP:String = System.getProperty("line.separator")

    /**
     * 防止类被实例化
     */
    fun preventInstantiation(){
        // Always throws.
        throw UnsupportedOperationException("cannot be instantiated")
    }

    /**
     * 执行Shell命令
     *
     * @param cmd  命令
     * @param isRoot 是否 Root
     * @return [CommandResult]
     */
    fun runCommand(cmd:String, isRoot:Boolean):CommandResult? {
        return runCommand(arrayOf<String?>(cmd), isRoot, true)
    }

    /**
     * 执行Shell命令
     *
     * @param commands 命令列表
     * @param isRoot 是否 Root
     * @return [CommandResult]
     */
    fun runCommand(commands:List<String?>?, isRoot:Boolean):CommandResult? {
        return runCommand(commands?.let { it.toTypedArray<String?>() }, isRoot, true)
    }

    /**
     * 执行Shell命令
     *
     * @param commands 命令列表
     * @param isRoot   是否 Root
     * @return [CommandResult]
     */
    fun runCommand(commands:Array<String?>?, isRoot: Boolean):CommandResult? {
        return runCommand(commands, isRoot, true)
    }

    /**
     * 执行Shell命令
     *
     * @param cmd        命令
     * @param isRoot       是否 Root
     * @param isNeedResultMsg 是否需要结果消息
     * @return [CommandResult]
     */
    fun runCommand(cmd:String, isRoot:Boolean, isNeedResultMsg:Boolean):CommandResult? {
        return runCommand(arrayOf<String?>(cmd), isRoot, isNeedResultMsg)
    }

    /**
     * 执行Shell命令
     *
     * @param commands     命令列表
     * @param isRoot     是否 Root
     * @param isNeedResultMsg 是否需要结果消息
     * @return [CommandResult]
     */
    fun runCommand(commands:List<String?>?, isRoot: Boolean, isNeedResultMsg: Boolean):CommandResult? {
        return runCommand(commands?.let { it.toTypedArray<String?>() }, isRoot, isNeedResultMsg)
    }

    /**
     * 执行Shell命令
     *
     * @param commands     命令列表
     * @param isRoot       是否 Root
     * @param isNeedResultMsg 是否需要结果消息
     * @return [CommandResult]
     */
    fun runCommand(commands:Array<String?>?, isRoot:Boolean, isNeedResultMsg:Boolean):CommandResult? {
        var process: Process? = null
        var successResult: BufferedReader? = null
        var errorResult: BufferedReader? = null
        var successMsg: StringBuilder? = null
        var errorMsg: StringBuilder? = null
        var os: DataOutputStream? = null
        var result:Int = -1
        // A null or empty command array starts no process and returns result -1 with both messages
        // null.
        if (commands == null || commands.size == 0) return CommandResult(result, null, null)
        try {
            // Commands go to the shell's standard input rather than as arguments, so every command
            // runs in one "su" or "sh" session.
            process = Runtime.getRuntime().exec(if (isRoot) "su" else "sh")
            os = DataOutputStream(process.outputStream)
            for (command in commands) {
                // Null entries are skipped, so an array holding only nulls still starts a shell
                // that only receives "exit".
                if (command == null) continue
                os.write(command.toByteArray())
                // The line separator ends each command so the shell runs it before the next one
                // arrives.
                os.writeBytes(LINE_SEP)
                os.flush()
            }

            // Without "exit" the shell keeps reading stdin and waitFor below would not return.
            os.writeBytes("exit$LINE_SEP")
            os.flush()

            // Both output streams are read while the process runs, before waiting for it to end.
            if (isNeedResultMsg) {
                successMsg = StringBuilder()
                errorMsg = StringBuilder()
            }
            val errorReader = BufferedReader(InputStreamReader(process.errorStream, "UTF-8"))
            errorResult = errorReader
            val errorBuilder = errorMsg
            val errorThread = Thread { readLines(errorReader, errorBuilder) }
            errorThread.start()
            val successReader = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
            successResult = successReader
            readLines(successReader, successMsg)
            errorThread.join()
            result = process.waitFor()
        } catch (e: Exception) {
            // If exec or a write fails, result stays -1 and both messages are null.
            e.printStackTrace()
        } finally {
            try {
                os?.close()
                successResult?.close()
                errorResult?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            process?.destroy()
        }
        return CommandResult((result), successMsg?.toString(), errorMsg?.toString())
    }

    private fun readLines(reader: BufferedReader, msg: StringBuilder?) {
        try {
            var s: String? = reader.readLine()
            if (s != null) msg?.append(s)
            while ((reader.readLine().also { s = it }) != null) msg?.append(LINE_SEP)?.append(s)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 命令行的执行结果。
     */
    class CommandResult
    /**
     * Constructor of `CommandResult`.
     *
     * @param result   The result.
     * @param successMsg The success message.
     * @param errorMsg The error message.
     */ (
            /**
             * 是命令行的执行结果。
             */
            var result: Int,
            /**
             * 是命令执行的成功消息。
             */
            var successMsg: String?,
            /**
             * err是命令的错误消息
             */
            var errorMsg: String?
            )

}
