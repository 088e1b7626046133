// Stand-in for the China Telecom SMS billing SDK's payment callback (outside code, not part of
// this project): a() paid, b() failed, c() cancelled.
package cn.egame.terminal.smspay;

public interface a {
    void a();

    void b();

    void c();
}
