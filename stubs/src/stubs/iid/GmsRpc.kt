// Stand-in for firebase-iid's GmsRpc (com.google.firebase.iid.GmsRpc), the client that sends
// Instance ID requests to Google Play services and reads their result bundles. firebase-iid is not
// on the class path, and firebase-messaging's own GmsRpc is package-private. app.analytics.MultiTask
// (kind 5) only keeps it as its target and calls none of its members, so this class has none.
package stubs.iid

class GmsRpc
